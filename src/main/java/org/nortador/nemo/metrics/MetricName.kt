package org.nortador.nemo.metrics

/** The metrics the app reports; [prop] is the name they are published under. */
enum class MetricName(val prop: String) {
    MEMORY_USAGE("memory_usage"),
    MEMORY_PERCENTAGE_USAGE("memory_percentage_usage"),
    CPU_USAGE("cpu_usage"),
    APP_SIZE("app_size"),
    HTTP_CLIENT_REQUESTS("http_client_requests"),
    HTTP_ERROR_CLIENT_REQUEST("http_error_client_request"),
    HTTP_ERROR_CLOUD_REQUEST_SUCCESS("http_error_cloud_request_success"),
    HTTP_ERROR_CLOUD_REQUEST_FAILURE("http_error_cloud_request_failure"),
    RCU_ERROR_UNKNOWN_KEY("rcu_error_unknown_key"),
    RCU_ERROR_INJECTING_KEY("rcu_error_injecting_key"),
    BROWSER_ERROR_OPEN("browser_error_open"),
    ANNOUNCEMENT_SHOWN("announcement_shown"),
    AGENT_INTENT_HANDLED("agent_intent_handled"),
    AGENT_INTENT_ERROR("agent_intent_error"),
    AGENT_ACTION_HANDLED("agent_action_handled"),
    AGENT_ACTION_ERROR("agent_action_error"),
}
