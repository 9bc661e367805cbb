package app.announcement

/** A sound or speech that goes with a rendered response. */
interface DialogEffect
