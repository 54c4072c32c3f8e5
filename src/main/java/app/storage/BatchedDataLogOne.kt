package app.storage

class BatchedDataLogOne(val repository: LocalRepositoryImpl) : () -> String {

    override fun invoke(): String {
        return "Core_LocalRepositoryImpl getBatchedData() : "
    }
}
