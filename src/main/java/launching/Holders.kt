package launching

import app.access.AccessPolicy
import app.connection2.OpenUrlUseCase

/** The access policy that starts and stops an app. */
class PolicyHolder(val policy: AccessPolicy)

/** What opening an app with a web fallback needs: its policy, and the browser for the page. */
class EngageStateHolder(val policyHolder: PolicyHolder, val urlUseCase: OpenUrlUseCase)

/** What closing an app needs: its policy. */
class StateHolder(val policyHolder: PolicyHolder)
