package input

/** The remote's direction keys as a KEY_EVENT message names them. */
enum class KeyDirection { UP, DOWN, LEFT, RIGHT, BACK }
