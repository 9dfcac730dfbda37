package com.lordalia.xiaoy.res;

/**
 * The detail of one game, as the detail parser fills it: its id and its screenshots.
 */
public class GameDetailRes extends BaseResource {
    public ResourceHelper[] images;
}
