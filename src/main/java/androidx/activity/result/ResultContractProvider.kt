/*
 * Each call supplies a fresh ActivityResultContract typed from Unit? to Any, built without
 * reference to the stored launcher.
 */
package androidx.activity.result

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ResultContractProvider(private val launcher: ActivityResultLauncher<*>) : () -> ActivityResultContract<Unit?, Any> {

    override fun invoke(): ActivityResultContract<Unit?, Any> {
        return object : ActivityResultContract<Unit?, Any>() {
            override fun createIntent(context: Context, input: Unit?): Intent {
                // Both createIntent and parseResult throw NullPointerException, so any use of this
                // contract ends at its first call.
                throw NullPointerException()
            }

            override fun parseResult(resultCode: Int, intent: Intent?): Any {
                throw NullPointerException()
            }
        }
    }

}
