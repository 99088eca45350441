// Stand-in for the properties that the Kotlin Android Extensions plugin (removed in Kotlin 1.8, and
// never outside Gradle) generated for layout activity_bless_detail: each looks its view up by id.
// Only the ids BlessDetailActivity.kt uses. The types are platform types (View!), as the plugin's
// were, so callers may use them with or without `?.`.
@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.activity_bless_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.luck.calendar.app.R

val Activity.rv_bless_target get() = ViewFinder.find<RecyclerView>(this, R.id.rv_bless_target)
val Activity.iv_back get() = ViewFinder.find<View>(this, R.id.iv_back)
val Activity.iv_delete get() = ViewFinder.find<View>(this, R.id.iv_delete)
val Activity.iv_bless_btn get() = ViewFinder.find<View>(this, R.id.iv_bless_btn)
val Activity.et_bless_content get() = ViewFinder.find<TextView>(this, R.id.et_bless_content)
val Activity.tv_title get() = ViewFinder.find<TextView>(this, R.id.tv_title)
val Activity.iv_bless_type get() = ViewFinder.find<ImageView>(this, R.id.iv_bless_type)
