/*
 * Holds one position of a game-tree search: the dice roll, the board state, the move list, the
 * attack flags, a score and links to parent and children. Three constructors cover three cases: a
 * root built from a dice pair and the current player's turn, a minimizing node built from moves
 * and a board, and a child that takes its fields from a parent. After construction everything is
 * set and read through plain accessors, and the node computes nothing itself.
 */
import java.util.ArrayList;

//GOAL: store data related to a particular point in the tree.
public class Node {
    private Pair<Integer, Integer> dice_pair;
    private TableState tablestate;
    private ArrayList<Pair<Integer, Integer>> moves;

    /**
     * Replaces the list object rather than adding to it, so the node then shares the caller's
     * list.
     */
    public void setAttackList(ArrayList<Boolean> attackList) {
        attacks = attackList;
    }

    private float heuristic_value;
    private Node parent;
    private ArrayList<Pair<Integer,Integer>> ancestor_moves;


    private Node ancestor;
    private ArrayList<Node> children;
    public enum NodeType{MAX, MIN, RAND_EVENT, ROOT};
    private NodeType node_type;

    /**
     * Starts as an empty list, so getAttackList does not return null before setAttackList is
     * called.
     */
    private ArrayList<Boolean> attacks = new ArrayList<>();
    private GamePanel.Turn turn;


    //minimizing node:
    public Node(ArrayList<Pair<Integer, Integer>> moves, TableState tablestate){
        // Sets the type to MIN and leaves dice_pair, turn, ancestor moves and children null until
        // their setters run.
        this.moves = moves;
        this.tablestate = tablestate;
        this.parent = null;
        setNodeType(NodeType.MIN);

    }

    //Special case: root
    public Node(Pair<Integer, Integer> dice_pair, TableState tablestate){
        // The turn is read from GamePanel once, at construction, and each child made from this
        // node inherits that value.
        node_type = NodeType.ROOT;
        this.tablestate = tablestate;
        this.dice_pair = dice_pair;
        this.parent = null;
        turn = GamePanel.getPlayerTurn();
    }

    //constructor for a node that isn't root node.
    public Node(Node parent){
        //moves and heuristic_value will change, with the rest you can just make a copy!
        this.parent = parent;
        // The child receives the parent's dice pair, move list, board state and ancestor-move list
        // as the same objects, not new ones, so changing any of them in place changes the parent
        // as well. Give the child its own objects through the setters before altering them. Node
        // type, score and children stay null, 0 and null until set.
        this.dice_pair = parent.getDicePair();
        this.moves = parent.getMoves();
        this.tablestate = parent.getTableState();
        this.ancestor_moves=parent.getAncestorMoves();
        turn = parent.getTurn();

    }

    public Node getParent() {
        return parent;
    }

    public ArrayList<Pair<Integer, Integer>> getAncestorMoves() {
        return ancestor_moves;
    }

    public ArrayList<Node> getChildren() {
        return children;
    }

    public float getHeuristicValue() {
        return heuristic_value;
    }

    public ArrayList<Pair<Integer, Integer>> getMoves() {
        return moves;
    }

    public TableState getTableState() {
        return tablestate;
    }

    public Pair<Integer, Integer> getDicePair() {
        return dice_pair;
    }

    public NodeType getNodeType() {
        return node_type;
    }

    public ArrayList<Boolean> getAttackList() {
        return attacks;
    }

    public GamePanel.Turn getTurn() {
        return turn;
    }

    public void setNodeType(NodeType node_type) {
        this.node_type = node_type;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public void setTurn(GamePanel.Turn panel_turn) {
        turn= panel_turn;
    }

    public void setChildren(ArrayList<Node> children) {
        this.children = children;
    }

    public void setHeuristicValue(float heuristic_value) {
        this.heuristic_value = heuristic_value;
    }

    public void setMoves(ArrayList<Pair<Integer, Integer>> moves) {
        this.moves = moves;
    }

    public void setTableState(TableState tablestate) {
        this.tablestate = tablestate;
    }

    public void setDicePair(Pair<Integer, Integer> dice_pair) {
        this.dice_pair = dice_pair;
    }

    public void setAncestorMoves(ArrayList<Pair<Integer, Integer>> moves) {
        this.ancestor_moves = moves;
    }
}
