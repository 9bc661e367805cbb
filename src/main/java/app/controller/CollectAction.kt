package app.controller

/** Binding type of the session controller (see SessionController). */
interface CollectAction
