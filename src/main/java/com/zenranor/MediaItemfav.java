package com.zenranor;

/**
 * An empty subclass: UtilFunctions.fav returns its songs as this type.
 */
public class MediaItemfav extends MediaItem {
}
