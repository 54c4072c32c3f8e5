package app.storage

class LocalRepoDataPointsLogAlt(val repository: LocalRepositoryImpl) : () -> String {

    override fun invoke(): String {
        return "Core_LocalRepositoryImpl getDataPoints() : "
    }
}
