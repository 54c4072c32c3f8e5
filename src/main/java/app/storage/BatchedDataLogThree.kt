package app.storage

class BatchedDataLogThree(val repository: LocalRepositoryImpl) : () -> String {

    override fun invoke(): String {
        return "Core_LocalRepositoryImpl getBatchedData() : "
    }
}
