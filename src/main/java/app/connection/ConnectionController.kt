package app.connection

/** The cloud client as the app's parts look it up; [ClientCore] is the one there is. */
interface ConnectionController
