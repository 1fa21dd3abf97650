/*
 * Holds the details of one calf, among them its dam's id and ear tag. Every field is private and
 * is set one at a time through its own setter; nothing is read back in this class.
 */
package com.cyvevo.reader.model.pcdart;

import com.cyvevo.reader.model.enums.Gender;

// A calf registered at a PCDART calving: plain data holder.
public class Calf {
    private String id;
    private String number;
    private String name;
    private String earTag;
    private String birthDate;
    /**
     * Null until setGender is called; otherwise it is Male or Female.
     */
    private Gender gender;
    /**
     * The dam fields link the calf to its mother by id and by ear tag, both kept as text.
     */
    private String damId;
    private String damEartag;
    private String remarks;

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEarTag(String earTag) {
        this.earTag = earTag;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setDamId(String damId) {
        this.damId = damId;
    }

    public void setDamEartag(String damEartag) {
        this.damEartag = damEartag;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
