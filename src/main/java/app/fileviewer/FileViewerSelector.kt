package app.fileviewer

import app.access.AccessPolicy
import app.descriptors.AgentDescriptor
import app.descriptors.AgentSelector

/** The file viewer agent of the installed file manager. */
class FileViewerSelector(descriptors: List<AgentDescriptor>, policy: AccessPolicy) : AgentSelector(descriptors, policy)
