package app.usb.rcu

interface UsbConfig
