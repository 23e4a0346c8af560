package com.cmcm.onews.model;

public class ModelConstants {
}
