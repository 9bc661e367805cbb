package tordanex

/** Binding type of the cast client (see ClientHolder). */
interface ClientProvider
