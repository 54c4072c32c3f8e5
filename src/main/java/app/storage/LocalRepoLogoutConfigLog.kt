/*
 * Returns a fixed log message, used as a lazy logger lambda, for removing user configuration on
 * logout.
 */
package app.storage

class LocalRepoLogoutConfigLog(val repository: LocalRepositoryImpl) : () -> String {

    override fun invoke(): String {
        return "Core_LocalRepositoryImpl removeUserConfigurationOnLogout() : "
    }
}
