/*
 * Lists discovered offline readers for the OfflineIpReaderStore, keeping smart device types only
 * and, when a location id is given, only readers at that location.
 */
package com.stripe.offlinemode.storage

import com.stripe.offlinemode.OfflineIpReaderStore
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions

internal val OfflineRepository.ipReaderStore: OfflineIpReaderStore
    get() = OfflineIpReaderStore { locationId ->
        discoverOfflineReaderList().filter {
            with(DeviceTypeExtensions) { it.deviceType.isSmartDevice } &&
                (locationId == null || locationId == it.location?.id)
        }
    }
