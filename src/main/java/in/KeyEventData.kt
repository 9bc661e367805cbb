package `in`

data class KeyEventData(val action: Int, val keyCode: Int)
