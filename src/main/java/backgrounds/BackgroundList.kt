package backgrounds

data class BackgroundList(val backgrounds: List<BackgroundResource>)
