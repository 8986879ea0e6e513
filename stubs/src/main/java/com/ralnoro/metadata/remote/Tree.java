/*
 * Stand-in for the maker's metadata client library (see README): a tree, such as a machine group.
 */
package com.ralnoro.metadata.remote;

import java.util.List;

import org.w3c.dom.Element;

public class Tree extends MdObject {
    public Tree(Element element) {
        super(element);
    }

    /**
     * @return the tree's type, such as MachineGroup
     */
    public String getTreeType() {
        return this.element.getAttribute("TreeType");
    }

    /**
     * @return the machines of the tree
     */
    public List<Machine> getMembers() {
        return associated("Members", Machine::new);
    }
}
