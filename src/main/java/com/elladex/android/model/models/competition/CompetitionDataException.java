package com.elladex.android.model.models.competition;

/**
 * Marks that Competition Data in this model is invalid.
 */
public class CompetitionDataException extends Exception {
}
