package com.sysalor.faceplus.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.sysalor.faceplus.repositorys.firebase.FirebaseMessageRepository

/** Reports each token Firebase Messaging issues to the push server. */
class FirebaseMessageService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        FirebaseMessageRepository.getInstance().uploadPushToken(token)
    }
}
