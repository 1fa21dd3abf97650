package com.cyvevo.reader.model.pcdart;

// The calves counted at one calving: alive females, alive males and dead calves.
public class CalvingResult {
    private final short femaleAlive;
    private final short maleAlive;
    private final short dead;

    public CalvingResult(short femaleAlive, short maleAlive, short dead) {
        this.femaleAlive = femaleAlive;
        this.maleAlive = maleAlive;
        this.dead = dead;
    }

    public short getFemaleAlive() {
        return femaleAlive;
    }

    public short getMaleAlive() {
        return maleAlive;
    }

    public short getDead() {
        return dead;
    }
}
