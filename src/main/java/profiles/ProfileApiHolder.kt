/*
 * A profile's id together with the API that serves that profile's lists.
 */
package profiles

import matrimony.data.MatrimonyApi

class ProfileApiHolder(val profileId: Int, val api: MatrimonyApi)
