package app.keyevent

import app.access.AccessPolicy
import app.descriptors.AgentDescriptor
import app.descriptors.AgentSelector

/** The browser agent of the installed browser. */
class BrowserSelector(descriptors: List<AgentDescriptor>, policy: AccessPolicy) : AgentSelector(descriptors, policy)
