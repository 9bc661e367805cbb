package accessibility

import app.matching.DefaultRules
import app.matching.PreferredRules

/** Pairs the preferred rules (first) with the default rules, as app.di2.ModuleDefinition2 (27) builds it. */
class NodeTextMatcher(val preferredRules: PreferredRules, val defaultRules: DefaultRules)
