package text

import app.access.AccessPolicy

/** What TextFormatter and TextProcessor are built on (app.di2.DefinitionFactory 18, 19); the code shows no member of it. */
interface TextConfig

/** app.di2.DefinitionFactory 18; the code shows no member of it. */
class TextFormatter(val config: TextConfig)

/** app.di2.DefinitionFactory 19; the code shows no member of it. */
class TextProcessor(val config: TextConfig)

/** app.di2.DefinitionFactory 20; the code shows no member of it. */
class TextResolver(val policy: AccessPolicy)
