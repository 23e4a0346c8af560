package com.cmcm.onews.util;

public class Md5Utils {
}
