/*
 * Holds the state of a metadata server cluster as recorded in the repository, along with its nodes
 * keyed by string. Counts and flags are fixed at construction. Nodes can be added afterwards
 * through addNode, either with an explicit key or keyed by the node's server resource name. The
 * node map given to the constructor is kept by reference, and getNodeMap returns that same map, so
 * changes made through either reach the cluster.
 */
package com.ralnoro.hyperic.plugins.common.iom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Class to represent cluster information as stored in the metadata repository
 */
public class MetadataServerCluster {
    // Metadata server cluster fields
    private String clusterGUID;
    private String clusterState;
    private int currentNodeCount;
    private int definedNodeCount;
    private boolean hasFirstNode;
    private boolean hasQuorum;

    // Info on the nodes of the cluster
    private Map<String, MetadataClusterNode> nodeMap; // Map of nodes in the cluster

    public MetadataServerCluster(String clusterGUID, String clusterState, int currentNodeCount, int definedNodeCount,
                                 boolean hasFirstNode, boolean hasQuorum) {
        // Defaults to a TreeMap, so getNodeList returns nodes sorted by key; for example, nodes
        // named b and a come back as a, b.
        this(clusterGUID, clusterState, currentNodeCount, definedNodeCount, hasFirstNode, hasQuorum,
            new TreeMap<String, MetadataClusterNode>());
    }

    public MetadataServerCluster(String clusterGUID, String clusterState, int currentNodeCount, int definedNodeCount,
                                 boolean hasFirstNode, boolean hasQuorum, Map<String, MetadataClusterNode> nodeMap) {
        this.clusterGUID = clusterGUID;
        this.clusterState = clusterState;
        this.currentNodeCount = currentNodeCount;
        this.definedNodeCount = definedNodeCount;
        this.hasFirstNode = hasFirstNode;
        this.hasQuorum = hasQuorum;
        this.nodeMap = nodeMap;
    }

    public String toString() {
        return new String("ClusterGUID: " + this.clusterGUID
                          + ", Cluster State: " + this.clusterState
                          + ", Current Nodes: " + this.currentNodeCount
                          + ", Defined Nodes: " + this.definedNodeCount
                          + ", Has First Node: " + this.hasFirstNode
                          + ", Has Quorum: " + this.hasQuorum);
    }

    /*---------------------------------------------------------*/
    /*  ACCESSOR FUNCTIONS                                     */
    /*---------------------------------------------------------*/
    public String getGUID() {
        return this.clusterGUID;
    }

    public String getState() {
        return this.clusterState;
    }

    /**
     * Returns the stored count, which is not recomputed from the node map and so may differ from
     * getNodeList().size().
     */
    public int currentNodeCount() {
        return this.currentNodeCount;
    }

    public int definedNodeCount() {
        return this.definedNodeCount;
    }

    public boolean hasFirstNode() {
        return this.hasFirstNode;
    }

    public boolean hasQuorum() {
        return this.hasQuorum;
    }

    public Map<String, MetadataClusterNode> getNodeMap() {
        return this.nodeMap;
    }

    public List<MetadataClusterNode> getNodeList() {
        // Copies the values into a new list, so adding or removing list entries leaves the cluster
        // unchanged.
        return new ArrayList<MetadataClusterNode>(nodeMap.values());
    }

    public void addNode(MetadataClusterNode node) {
        // Keys the node by its server resource name, so a second node with the same name replaces
        // the first.
        this.addNode(node.getServerResource().getName(), node);
    }

    public void addNode(String key, MetadataClusterNode node) {
        this.nodeMap.put(key, node);
    }

    public MetadataClusterNode getNode(String key) {
        return this.nodeMap.get(key);
    }
}
