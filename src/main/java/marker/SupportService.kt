package marker

/** The panel vendor's support service client (app.support2.SupportServiceClient). */
interface SupportService
