/*
 * Wraps one BreedType fixed at construction, with no accessors.
 */
package com.cyvevo.reader.model;

import com.cyvevo.reader.model.enums.BreedType;

public class Breed {
    private BreedType breedType;

    public Breed(BreedType breedType) {
        this.breedType = breedType;
    }
}
