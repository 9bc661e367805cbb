package usb.store

interface TaskQueue
