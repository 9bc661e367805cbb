package app.matching

/** The rule sets app.di2.ModuleDefinition2 (27) resolves for its NodeTextMatcher; nothing in the tree names their members. */
interface PreferredRules

interface DefaultRules
