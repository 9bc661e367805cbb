package app.usb.rcu

interface ContextProvider
