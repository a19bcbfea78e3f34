package androidx.modyolo.activity.result

import android.content.Context
import android.content.Intent
import u.a.e.c
import u.a.e.f.a

class ResultContractProvider(private val launcher: c) : () -> a<Unit?, Any> {

    /**
     * Each call builds a fresh contract. Creating the intent and parsing the result both throw
     * NullPointerException for any input.
     */
    override fun invoke(): a<Unit?, Any> {
        return object : a<Unit?, Any>() {
            override fun a(context: Context, input: Unit?): Intent {
                throw NullPointerException()
            }

            override fun c(resultCode: Int, intent: Intent?): Any {
                throw NullPointerException()
            }
        }
    }

}
