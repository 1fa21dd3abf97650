package com.cyvevo.reader.model;

/**
 * The herd an import builds. Nothing reads or fills it yet.
 */
public class VirtualHerd {
}
