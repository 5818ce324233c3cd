package com.zenranor;

/**
 * An empty subclass: UtilFunctions.categorywiseSongs2 returns its songs as this type.
 */
public class MediaItem2 extends MediaItem {
}
