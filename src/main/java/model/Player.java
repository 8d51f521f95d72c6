package model;

/** One row of the top players list. */
public final class Player {
    public int rank;
    public int coins;
    public String name;
    public String imageUrl;

    public Player(int rank, int coins, String name, String imageUrl) {
        this.rank = rank;
        this.coins = coins;
        this.name = name;
        this.imageUrl = imageUrl;
    }
}
