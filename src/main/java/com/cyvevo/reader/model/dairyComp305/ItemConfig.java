/*
 * Holds one Item definition for each of a set of named record fields. Each slot is exposed both as
 * a public field and through a getter/setter pair that reads or writes that same field with no
 * checks, so assigning either way has the same effect. Slots start null and stay null until set,
 * so callers must handle null for any slot that was never filled.
 */
package com.cyvevo.reader.model.dairyComp305;

public class ItemConfig {
    public Item uniqueIdItem;
    public Item eidItem;
    public Item idItem;
    public Item didItem;
    public Item sidItem;
    public Item usdaItem;
    public Item dregItem;
    /**
     * The two ear tag slots are independent; either one can be set without the other.
     */
    public Item earTagItem1;
    public Item earTagItem2;
    public Item nameItem;
    public Item groupItem;
    public Item birthDateItem;
    public Item enrollDateItem;
    public Item fdatItem;
    public Item lactItem;
    public Item dryItem;
    public Item archiveDateItem;
    /**
     * Unlike its neighbours this slot has no Item suffix, so its accessors are getReproductiveCode
     * and setReproductiveCode.
     */
    public Item reproductiveCode;
    public Item sexItem;
    public Item easeItem;
    /**
     * The three calf slots are filled independently, so any of them may stay null while the others
     * are set.
     */
    public Item calf1Item;
    public Item calf2Item;
    public Item calf3Item;

    public Item getUniqueIdItem() {
        return uniqueIdItem;
    }

    /**
     * Setters store the reference as given, so later changes to the passed Item show through this
     * config, and passing null clears the slot.
     */
    public void setUniqueIdItem(Item uniqueIdItem) {
        this.uniqueIdItem = uniqueIdItem;
    }

    public Item getEidItem() {
        return eidItem;
    }

    public void setEidItem(Item eidItem) {
        this.eidItem = eidItem;
    }

    public Item getIdItem() {
        return idItem;
    }

    public void setIdItem(Item idItem) {
        this.idItem = idItem;
    }

    public Item getDidItem() {
        return didItem;
    }

    public void setDidItem(Item didItem) {
        this.didItem = didItem;
    }

    public Item getSidItem() {
        return sidItem;
    }

    public void setSidItem(Item sidItem) {
        this.sidItem = sidItem;
    }

    public Item getUsdaItem() {
        return usdaItem;
    }

    public void setUsdaItem(Item usdaItem) {
        this.usdaItem = usdaItem;
    }

    public Item getDregItem() {
        return dregItem;
    }

    public void setDregItem(Item dregItem) {
        this.dregItem = dregItem;
    }

    public Item getEarTagItem1() {
        return earTagItem1;
    }

    public void setEarTagItem1(Item earTagItem1) {
        this.earTagItem1 = earTagItem1;
    }

    public Item getEarTagItem2() {
        return earTagItem2;
    }

    public void setEarTagItem2(Item earTagItem2) {
        this.earTagItem2 = earTagItem2;
    }

    public Item getNameItem() {
        return nameItem;
    }

    public void setNameItem(Item nameItem) {
        this.nameItem = nameItem;
    }

    public Item getGroupItem() {
        return groupItem;
    }

    public void setGroupItem(Item groupItem) {
        this.groupItem = groupItem;
    }

    public Item getBirthDateItem() {
        return birthDateItem;
    }

    public void setBirthDateItem(Item birthDateItem) {
        this.birthDateItem = birthDateItem;
    }

    public Item getEnrollDateItem() {
        return enrollDateItem;
    }

    public void setEnrollDateItem(Item enrollDateItem) {
        this.enrollDateItem = enrollDateItem;
    }

    public Item getFdatItem() {
        return fdatItem;
    }

    public void setFdatItem(Item fdatItem) {
        this.fdatItem = fdatItem;
    }

    public Item getLactItem() {
        return lactItem;
    }

    public void setLactItem(Item lactItem) {
        this.lactItem = lactItem;
    }

    public Item getDryItem() {
        return dryItem;
    }

    public void setDryItem(Item dryItem) {
        this.dryItem = dryItem;
    }

    public Item getArchiveDateItem() {
        return archiveDateItem;
    }

    public void setArchiveDateItem(Item archiveDateItem) {
        this.archiveDateItem = archiveDateItem;
    }

    public Item getReproductiveCode() {
        return reproductiveCode;
    }

    public void setReproductiveCode(Item reproductiveCode) {
        this.reproductiveCode = reproductiveCode;
    }

    public Item getSexItem() {
        return sexItem;
    }

    public void setSexItem(Item sexItem) {
        this.sexItem = sexItem;
    }

    public Item getEaseItem() {
        return easeItem;
    }

    public void setEaseItem(Item easeItem) {
        this.easeItem = easeItem;
    }

    public Item getCalf1Item() {
        return calf1Item;
    }

    public void setCalf1Item(Item calf1Item) {
        this.calf1Item = calf1Item;
    }

    public Item getCalf2Item() {
        return calf2Item;
    }

    public void setCalf2Item(Item calf2Item) {
        this.calf2Item = calf2Item;
    }

    public Item getCalf3Item() {
        return calf3Item;
    }

    public void setCalf3Item(Item calf3Item) {
        this.calf3Item = calf3Item;
    }
}
