package app.wiring3

/** Binding type of the file viewer service (see DefaultService). */
interface Service
