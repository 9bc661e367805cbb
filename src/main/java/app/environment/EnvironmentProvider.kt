package app.environment

interface EnvironmentProvider {
    fun current(): Environment2
    fun setEnvironment(environment: Environment2)
}
