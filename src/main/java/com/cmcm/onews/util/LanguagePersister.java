package com.cmcm.onews.util;

public class LanguagePersister {
}
