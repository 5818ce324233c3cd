package com.zenranor;

/**
 * No members of its own: UtilFunctions.Recent returns its songs as this type.
 */
public class MediaItemRecent extends MediaItem {
}
