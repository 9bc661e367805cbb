package app.sourcebundle

import app.access.AccessPolicy
import app.descriptors.AgentDescriptor
import app.descriptors.AgentSelector

/** The documents agent of the installed documents app. */
class SourceBundleSelector(descriptors: List<AgentDescriptor>, policy: AccessPolicy) : AgentSelector(descriptors, policy)
