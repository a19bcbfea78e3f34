package com.sysalor.faceplus.manager.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The music list's vertical layout manager. */
class ScrollDurationLinearLayoutManager(context: Context?) : LinearLayoutManager(context)
