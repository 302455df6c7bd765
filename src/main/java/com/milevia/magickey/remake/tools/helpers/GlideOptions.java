package com.milevia.magickey.remake.tools.helpers;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type of GlideRequests (written by hand: the build runs no Glide annotation
 * processor).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
