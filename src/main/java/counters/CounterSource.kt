package counters

/** A level kept as a count: the panel's backlight percent. */
interface CounterSource {
    var count: Int
}
