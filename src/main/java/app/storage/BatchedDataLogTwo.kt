package app.storage

class BatchedDataLogTwo(val repository: LocalRepositoryImpl) : () -> String {

    override fun invoke(): String {
        return "Core_LocalRepositoryImpl getBatchedData() : "
    }
}
