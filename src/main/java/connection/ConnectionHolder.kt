package connection

/** Holds the vendor service connection (app.support2.SupportServiceClient). */
interface ConnectionHolder
