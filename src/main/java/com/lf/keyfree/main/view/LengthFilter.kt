/*
 * Input filter that caps a field at max chars and calls call(max) whenever it drops or shortens
 * input.
 */
package com.lf.keyfree.main.view

import android.text.InputFilter
import android.text.Spanned

/**
 * 输入框输入长度限制的过滤器
 * @param max 最大能输入的长度
 * @param call 执行额外的处理逻辑，如果输入长度超出上限的回调
 */
class LengthFilter(private val max: Int, val call: (Int) -> Unit) :
    InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // 获取可输入的长度
        var keep = max - (dest.length - (dend - dstart))

        // keep is the room left once the replaced range is removed: with max 7, a 6-char field and
        // "abc" pasted at the cursor, keep = 7 - 6 = 1, so only "a" is accepted.
        return when {
            keep <= 0 -> {
                call(max)
                ""
            }
            // Returning null keeps the source text unchanged.
            keep >= end - start -> null // keep original
            else -> {
                // keep becomes an index into source; if the last kept char starts a surrogate
                // pair, it is dropped too so an emoji is never split.
                keep += start
                // 不能输入剩余字数的 Emoji
                if (Character.isHighSurrogate(source[keep - 1])) {
                    keep--
                    if (keep == start) {
                        call(max)
                        return ""
                    }
                }
                call(max)
                source.subSequence(start, keep)
            }
        }
    }

}
