package com.bridanix.Mvvm.Models;

/**
 * A game of a market, as TabGameList gives it: its name and market game id.
 */
public class GameListModel extends TabGameList {
}
